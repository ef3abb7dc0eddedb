/*
 * Shows a feedback form: a heading, a 200 dp text field and a send button. The typed text lives in
 * local state. The send button hands that text, together with the feedback link from
 * LocalAppDataState, to the view model. The view model reports back through eventState, and the
 * screen shows a toast for it.
 */
package ru.talbetra.hello.ui.screens.feedback

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import ru.talbetra.hello.R
import ru.talbetra.hello.ui.LocalAppDataState
import ru.talbetra.hello.ui.LocalTopBarState
import ru.talbetra.hello.ui.components.AppButton
import ru.talbetra.hello.ui.components.AppEditText
import ru.talbetra.hello.ui.theme.AppColors
import ru.talbetra.hello.ui.theme.AppPaddings
import ru.talbetra.hello.ui.theme.AppTypography

/**
 * The view model comes from Koin by default; a caller can pass one in instead.
 */
@Composable
fun FeedbackScreen(navController: NavController, model: FeedbackViewModel = koinViewModel()) {
    val topBarState = LocalTopBarState.current
    val context = LocalContext.current
    val appDataState = LocalAppDataState.current
    // The text is held here, not in the model. It survives recomposition but is lost when the
    // screen leaves composition.
    var text by remember { mutableStateOf("") }

    // A Unit key runs this once each time the screen enters composition. It puts the screen title
    // into the shared top bar state.
    LaunchedEffect(Unit) {
        topBarState.setup(context.getString(R.string.feedback_screen_title))
    }
    // The collection runs for as long as the screen stays composed. Every FeedbackSend event shows
    // a short toast.
    LaunchedEffect(Unit) {
        model.eventState.collect { event ->
            when (event) {
                is FeedbackViewModel.Event.FeedbackSend -> Toast.makeText(
                    context,
                    context.getString(R.string.feedback_send_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(AppPaddings.mainContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppPaddings.spacing16)
    ) {
        Text(
            text = stringResource(R.string.feedback_write_us_title),
            style = AppTypography.semiBold16.copy(color = AppColors.white)
        )
        AppEditText(
            modifier = Modifier.height(200.dp).fillMaxWidth(),
            value = text,
            placeholderText = stringResource(R.string.feedback_what_you_say_placeholder),
            onValueChange = { text = it }
        )
        // The text and the link are read at tap time, so the send uses the field's current
        // content.
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.action_send),
            onClick = { model.sendFeedback(text, appDataState.appData.links.sendFeedback) }
        )
    }
}
