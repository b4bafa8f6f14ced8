package com.ralrobex.function.news

import android.os.Bundle
import com.ralrobex.activity.BaseActivity
import com.wifi.accelerator.R

class NewsTestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_test)
        setupStatusBar(false)
        // Add the news fragment into fragment_container, which activity_news_test must define. A
        // recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, NewsFragment.createFragment())
                .commit()
        }
    }
}
