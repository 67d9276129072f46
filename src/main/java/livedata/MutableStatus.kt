package livedata

import androidx.lifecycle.MutableLiveData

/** The scan status text the tracker shows in its title ("SCANNING ...", "STOPPED SCAN", errors). */
class MutableStatus : MutableLiveData<String>()
