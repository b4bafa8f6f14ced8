// Stand-in for the obfuscated Kuaishou sub-ad piece (not served): a().b() gives the fragment SubAdSimpleActivity shows, the Kuaishou content page.
package d.f.g.p;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public class a {
    private static final a INSTANCE = new a();
    /** The content page's position. */
    private static final long POS_ID = 0L;

    public static a a() {
        return INSTANCE;
    }

    /** The fragment of a newly loaded content page: each screen gets its own. */
    public Fragment b() {
        return KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(POS_ID).build()).getFragment();
    }
}
