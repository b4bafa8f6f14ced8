package com.sdk.ad.option

import com.kwad.sdk.api.KsScene

/**
 * The Kuaishou request: the scene (position) to load and the app id (the SDK default when empty).
 */
class KsAdOption(var ksScene: KsScene? = null, var appId: String? = null) : AdOption()
