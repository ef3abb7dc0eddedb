/*
 * Lists four alert kinds as constants; the trailing comma is legal Kotlin.
 */
package ru.talbetra.hello.ui.screens.gameDetails.state

enum class AlertType {
    NOT_WORK, RATE_APP, MESSAGE_SEND, RATE_SEND,
}
