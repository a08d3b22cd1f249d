package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.inapp.callbacks.InAppTopicCallback
import com.oblazo.android.inapp.models.InAppErrorCode
import org.json.JSONArray
import org.json.JSONException

object InAppTopicsUtils {

    /**
     * Remove an Array of [String] from the subscribed in-app topics.
     * @param context - Context
     * @param topicCodes - Array of Strings with the topics codes to remove
     * @param inAppTopicCallback - InAppTopicCallback
     */
    fun deleteTopics(
        context: Context,
        topicCodes: Array<String>,
        inAppTopicCallback: InAppTopicCallback?
    )
    {
        try {
            val preferenceInAppTopic: JSONArray
            val newPreferenceInAppTopic = JSONArray()
            if (InAppPreferenceUtils.getInAppTopicList(context) != null) {
                preferenceInAppTopic =
                    JSONArray(InAppPreferenceUtils.getInAppTopicList(context).toString())

                // If the stored list is missing or empty, an empty array is saved. Delete
                // therefore always rewrites the preference, even when nothing matched.
                if (preferenceInAppTopic.length() > 0) {
                    //Set of codes send to delete
                    val topicsCodesDelete = topicCodes.toSet()

                    //Set of currently code in topic list
                    val alreadySubscribedTopics =
                        Array(preferenceInAppTopic.length()) { preferenceInAppTopic.getString(it) }.toSet()

                    //Currently codes without the codes send to delete
                    val intersectCodes = alreadySubscribedTopics - topicsCodesDelete

                    //List of Topics code saved/updated
                    intersectCodes.forEach {

                        newPreferenceInAppTopic?.put(it)
                    }
                }
            }

            //Save value in Pref
            InAppPreferenceUtils.setInAppTopicList(context, newPreferenceInAppTopic!!.toString())
            inAppTopicCallback?.onSuccess(newPreferenceInAppTopic.toString())
        } catch (e: Exception) {
            // Any failure, such as malformed stored JSON, is reported as INAPP_ERROR with the
            // exception message. The preference is not written if the failure comes before the
            // save.
            inAppTopicCallback?.onError(
                InAppErrorUtils.showError(
                    InAppErrorCode.INAPP_ERROR,
                    e.localizedMessage
                )
            )
        }
    }

    /**
     * Method to check if the device is subscribed to a Topic
     * @param context - Standard Android Context
     * @param topicCodes - List of topic codes
     */
    @Throws(JSONException::class)
    fun isSubscribeToTopics(context: Context, topicCodes: ArrayList<Int>): Boolean
    {
        var isOkay = false
        val inAppTopicPref = InAppPreferenceUtils.getInAppTopicList(context)

        if(inAppTopicPref != null) {
            val preferenceInAppTopic = JSONArray(inAppTopicPref)

            // An empty stored list or empty input always returns false.
            if (preferenceInAppTopic.length() > 0 && topicCodes.isNotEmpty()) {
                for (i in 0 until preferenceInAppTopic.length()) {
                    if (preferenceInAppTopic.get(i) is String) {
                        val id = preferenceInAppTopic.getString(i)
                        // Stored entries may be strings or ints. toInt throws
                        // NumberFormatException for non-numeric text, which is not caught here.
                        if (topicCodes.contains(id.toInt())) {
                            isOkay = true
                            break
                        }
                    } else {
                        if (topicCodes.contains(preferenceInAppTopic.getInt(i))) {
                            isOkay = true
                            break
                        }
                    }
                }
            }
        }
        return isOkay
    }


    /**
     * Add an Array of [String] to the subscribed in-app topics.
     * @param context - Context
     * @param topicCodes - Array of Strings with the new topics codes
     * @param inAppTopicCallback - InAppTopicCallback
     */
    fun saveTopics(
        context: Context,
        topicCodes: Array<String>,
        inAppTopicCallback: InAppTopicCallback?
    )
    {
        try {
            var preferenceInAppTopic = JSONArray()
            val getInAppTopicList = InAppPreferenceUtils.getInAppTopicList(context)

            if (getInAppTopicList != null) {
                preferenceInAppTopic = JSONArray(getInAppTopicList)

                if (preferenceInAppTopic.length() > 0) {
                    //List of Topics code saved/updated
                    topicCodes.forEach {
                        var isSet = false
                        for (i in 0 until preferenceInAppTopic.length()) {
                            // The stored element is compared as is, so a topic saved as a number
                            // is not equal to the same code given as a string, and the string is
                            // appended.
                            if (it == preferenceInAppTopic[i]) {
                                isSet = true
                            }
                        }
                        if(!isSet){
                            preferenceInAppTopic.put(it)
                        }

                    }
                }
            }

            // This branch covers both a missing and an empty stored list. Input duplicates are
            // dropped with distinct(); the branch above also skips them, since each put is seen by
            // the next scan.
            if(preferenceInAppTopic.length() == 0){
                //List of Topics code saved/updated
                topicCodes.distinct().forEach {
                    preferenceInAppTopic.put(it)
                }
            }
            //Save value in Pref
            InAppPreferenceUtils.setInAppTopicList(context, preferenceInAppTopic.toString())

            inAppTopicCallback?.onSuccess(preferenceInAppTopic.toString())
        } catch (e: Exception) {
            inAppTopicCallback?.onError(
                InAppErrorUtils.showError(
                    InAppErrorCode.INAPP_ERROR,
                    e.localizedMessage
                )
            )
        }
    }

    @Throws(JSONException::class)
    fun topicsToString(inAppSubscribedTopics: JSONArray?): String? {
        var inAppSubscribedTopicsStrings: String? = null
        if(inAppSubscribedTopics != null){
            // join quotes string entries: ["a","b"] becomes "a","b" with quotes, then a,b after
            // stripping. Quotes inside values are removed too. A null array gives null, and an
            // empty array gives "".
            inAppSubscribedTopicsStrings = inAppSubscribedTopics.join(",")
            inAppSubscribedTopicsStrings = inAppSubscribedTopicsStrings.replace("\"", "")
        }
        return inAppSubscribedTopicsStrings
    }
}
