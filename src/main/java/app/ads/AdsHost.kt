package app.ads

/** An activity that hosts the app's ads (its banner and app-open ad managers). */
interface AdsHost
