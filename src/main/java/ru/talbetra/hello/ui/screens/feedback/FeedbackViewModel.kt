package ru.talbetra.hello.ui.screens.feedback

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.talbetra.hello.data.Repository
import ru.talbetra.hello.ui.base.BaseViewModel

/**
 * ViewModel for managing feedback functionality.
 *
 * Handles sending user feedback and managing related events.
 * Provides shared flow for tracking events like successful feedback submission.
 *
 * @property repository Repository instance for sending feedback data.
 */
class FeedbackViewModel(val repository: Repository) : BaseViewModel() {

    /**
     * No replay buffer, so an event emitted while nothing collects is suspended on until a
     * collector arrives, not stored for a later one.
     */
    private val mutableEventState = MutableSharedFlow<Event>()

    fun sendFeedback(text: String, link: String) {
        // Texts shorter than five characters are dropped silently: nothing is sent and no event is
        // emitted.
        if (text.length >= 5) {
            launchOnMain {
                withIo {
                    repository.sendFeedback(text, link)
                }
                // Emitted only after the IO call returns; if sendFeedback throws, FeedbackSend is
                // never emitted.
                mutableEventState.emit(Event.FeedbackSend)
            }
        }
    }

    val eventState: SharedFlow<Event> = mutableEventState.asSharedFlow()


    /**
     * Defines events related to feedback actions.
     */
    sealed class Event {
        /**
         * Event triggered when feedback is successfully sent.
         */
        object FeedbackSend : Event()
    }
}
