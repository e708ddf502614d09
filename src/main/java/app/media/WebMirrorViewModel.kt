package app.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service.ServiceStatus

/**
 * Keeps the streaming service's messages. The latest service state is kept apart from the other
 * messages, so an observer that starts late still gets the state before the newest other message.
 */
class WebMirrorViewModel : ViewModel() {
    private val serviceState = MutableLiveData<ServiceStatus>()
    private val otherMessages = MutableLiveData<ServiceStatus>()

    fun serviceMessages(): LiveData<ServiceStatus>? = MediatorLiveData<ServiceStatus>().apply {
        addSource(serviceState) { value = it }
        addSource(otherMessages) { value = it }
    }

    fun handleServiceMessage(serviceMessage: ServiceStatus) {
        if (serviceMessage is ServiceStatus.ServiceState) {
            serviceState.value = serviceMessage
        } else {
            otherMessages.value = serviceMessage
        }
    }
}
