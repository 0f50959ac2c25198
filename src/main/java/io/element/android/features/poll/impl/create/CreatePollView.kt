/*
 * Renders CreatePollState and sends every user action back through state.eventSink, keeping no
 * state of its own. Each text field shows the state's value and reports keystrokes as Set events,
 * so typed text appears only once the presenter updates the state. A Scaffold holds the top bar
 * with Back and Create. A LazyColumn lists the question, one row per answer, the optional Add
 * option button and the poll-kind switch. Which controls are shown or enabled comes only from
 * canSave, canAddAnswer and each answer's canDelete.
 */
package io.element.android.features.poll.impl.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.matrix.api.poll.PollKind
import ru.mangokokos.larpgram.R

/**
 * The create-poll screen: the top bar (back, the title, Create while the poll can be created), the
 * question, the answers (each removable while more than two are left), Add option, and whether the
 * results show only once the poll has ended.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatePollView(
    state: CreatePollState,
    modifier: Modifier = Modifier,
) {
    // imePadding keeps the content above the on-screen keyboard, so the lower answer fields stay
    // reachable while typing.
    Scaffold(
        modifier = modifier.fillMaxSize().imePadding(),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_create_poll_title)) },
                navigationIcon = {
                    BackButton(onClick = { state.eventSink(CreatePollEvents.NavBack) })
                },
                actions = {
                    TextButton(onClick = { state.eventSink(CreatePollEvents.Save) }, enabled = state.canSave) {
                        // Create is enabled only while canSave holds, so a Save from this button
                        // comes with a complete form.
                        Text(stringResource(R.string.action_create))
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                TextField(
                    value = state.question,
                    onValueChange = { state.eventSink(CreatePollEvents.SetQuestion(it)) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    label = { Text(stringResource(R.string.screen_create_poll_question_desc)) },
                )
            }
            // Events carry the row's list index, which tells the presenter which answer to edit or
            // remove. After a removal, the rows below move up one index.
            itemsIndexed(state.answers) { index, answer ->
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The placeholder numbers answers from one: index 0 is shown as option 1.
                    TextField(
                        value = answer.text,
                        onValueChange = { state.eventSink(CreatePollEvents.SetAnswer(index, it)) },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(stringResource(R.string.screen_create_poll_answer_hint, index + 1)) },
                    )
                    // With two answers left no row shows Remove, which matches the presenter
                    // refusing to go below two.
                    if (answer.canDelete) {
                        TextButton(onClick = { state.eventSink(CreatePollEvents.RemoveAnswer(index)) }) {
                            Text(stringResource(R.string.action_remove))
                        }
                    }
                }
            }
            // This button disappears once the list holds twenty answers.
            if (state.canAddAnswer) {
                item {
                    TextButton(onClick = { state.eventSink(CreatePollEvents.AddAnswer) }, modifier = Modifier.padding(horizontal = 8.dp)) {
                        Text(stringResource(R.string.screen_create_poll_add_option_btn))
                    }
                }
            }
            item {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.screen_create_poll_anonymous_desc), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    // On selects Undisclosed, with results hidden until the poll ends; off selects
                    // Disclosed.
                    Switch(
                        checked = state.pollKind == PollKind.Undisclosed,
                        onCheckedChange = { state.eventSink(CreatePollEvents.SetPollKind(if (it) PollKind.Undisclosed else PollKind.Disclosed)) },
                    )
                }
            }
        }
    }
}
