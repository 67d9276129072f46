package app.settings

/** The banner ad unit the app's banners load. */
class AdsSettings(val bannerUnitId: String)
