/*
 * Each property read calls findViewById again, so nothing is cached. Because the declared types
 * are non-null, a read before setContentView, or on an activity whose layout lacks the id, fails
 * instead of returning null.
 */
package kotlinx.android.synthetic.main.activity_wifi_detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.wifi.accelerator.R

// The views of activity_wifi_detail as properties of the activity showing it, by findViewById.

val Activity.tv_back: View get() = findViewById(R.id.tv_back)
/**
 * Properties typed TextView cast the found view, so the layout must use a TextView or a subclass
 * for these ids.
 */
val Activity.tv_wifi_name: TextView get() = findViewById(R.id.tv_wifi_name)
val Activity.tv_wifi_signal_strength: TextView get() = findViewById(R.id.tv_wifi_signal_strength)
val Activity.tv_wifi_encryption_model: TextView get() = findViewById(R.id.tv_wifi_encryption_model)
val Activity.tv_wifi_link_speed_title: View get() = findViewById(R.id.tv_wifi_link_speed_title)
val Activity.tv_wifi_link_speed: TextView get() = findViewById(R.id.tv_wifi_link_speed)
val Activity.tv_wifi_ip_address_title: View get() = findViewById(R.id.tv_wifi_ip_address_title)
val Activity.tv_wifi_ip_address: TextView get() = findViewById(R.id.tv_wifi_ip_address)
val Activity.tv_wifi_detail_btn: TextView get() = findViewById(R.id.tv_wifi_detail_btn)
