/*
 * Receives the outcome of an Android ad services topics request and reports it through
 * TopicsManager's logger. Errors are logged with their localized message, and an empty topic list
 * logs an info line.
 */
package tv.freewheel.utils;

import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.os.OutcomeReceiver;

import java.util.stream.Collectors;

class TopicsResultReceiver implements OutcomeReceiver {
    @Override
    public void onError(Throwable error) {
        Exception e = (Exception) error;
        TopicsManager.logger.error("Experienced an error getting topics: " + e.getLocalizedMessage());
    }

    @Override
    public void onResult(Object result) {
        GetTopicsResponse response = (GetTopicsResponse) result;
        if (response.getTopics().size() != 0) {

            // Topic ids are converted to strings and joined with commas, so ids 10 and 42 give
            // "10,42".
            String topicsList = response.getTopics()
                    .stream()
                    .map(Topic::getTopicId)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            // Always ends in a NullPointerException once topics are present
            throw null;
        } else {
            TopicsManager.logger.info("No topics returned");
        }
    }
}
