package com.oblazo.android.push.models;

import com.oblazo.android.commons.models.Channel;
import com.oblazo.android.commons.models.CoreTopic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic extends CoreTopic {

    /**
     * Every field keeps CoreTopic's default, channel included.
     */
    public Topic() {
    }

    /**
     * @param code       Id of the List
     * @param name       friendly name
     * @param visible    It indicates if the list is visible or not.
     * @param subscribed If the user is subscribed to this list, true.
     * @param parentCode Code of the parent list.
     * @param channel    Channel the topic belongs to
     */
    public Topic(String code, String name, boolean visible, boolean subscribed, String parentCode, Channel channel) {
        this.setCode(code);
        this.setName(name);
        this.setVisible(visible);
        this.setSubscribed(subscribed);
        this.setParentCode(parentCode);
        this.setChannel(channel);
    }

    /**
     * It returns the Topic Array from a Json Object.
     *
     * @param jsonObject The response object of the service to Create the topic Array
     * @return Topic TopicArray
     */
    public static Topic[] topicArrayFromJson(JSONObject jsonObject) {
        // A null object, or one with neither key, gives an empty array.
        Topic[] topicArray = {};
        if (jsonObject != null) {
            try {
                // "topics" takes precedence over "data" when both keys are present.
                if (jsonObject.has("topics")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("topics");
                    topicArray = new Topic[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // If a JSONException interrupts the loop, the slots after the failing
                        // entry stay null.
                        topicArray[i] = Topic.topicFromJson(jsonArray.getJSONObject(i));
                    }
                } else if (jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    topicArray = new Topic[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        topicArray[i] = Topic.topicFromJson(jsonArray.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return topicArray;
    }

    /**
     * It returns the Topic Object from a Json Object
     *
     * @param jsonObject The response object of the service to Create the topic
     * @return Topic
     */
    public static Topic topicFromJson(JSONObject jsonObject) {
        Topic topic = new Topic();
        if (jsonObject != null) {
            try {
                // Absent keys leave the CoreTopic defaults in place. The channel is always PUSH
                // whatever the input says, but it is set last, so a parse error leaves it unset. A
                // null object also gives a topic with no channel.
                if (jsonObject.has("code")) topic.setCode(jsonObject.getString("code"));

                if (jsonObject.has("name")) topic.setName(jsonObject.getString("name"));

                if (jsonObject.has("visible")) topic.setVisible(jsonObject.getBoolean("visible"));

                if (jsonObject.has("subscribed"))
                    topic.setSubscribed(jsonObject.getBoolean("subscribed"));

                if (jsonObject.has("parentCode"))
                    topic.setParentCode(jsonObject.getString("parentCode"));

                topic.setChannel(Channel.PUSH);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return topic;
    }

    /**
     * It returns the Json Object from a Topic Object
     *
     * @param topic The A topic Object to Convert
     * @return Topic in JSONObject format
     */
    public static JSONObject jsonFromTopic(Topic topic) {
        JSONObject topicJSON = new JSONObject();
        try {
            // A null topic throws NullPointerException. JSONObject.put with a null value removes
            // the key, so unset string fields are left out of the result.
            topicJSON.put("code", topic.getCode());
            topicJSON.put("name", topic.getName());
            topicJSON.put("visible", topic.getVisible());
            topicJSON.put("subscribed", topic.getSubscribed());
            topicJSON.put("parentCode", topic.getParentCode());
            topicJSON.put("channel", topic.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicJSON;
    }

    /**
     * It returns the Topic Array in JsonArray Format
     *
     * @param topics The topic Array Object to Convert
     * @return Topic Array in JsonArray format
     */
    public static JSONArray jsonArrayFromTopicArray(Topic[] topics) {
        JSONArray jsonArray = new JSONArray();
        // A null array throws NullPointerException. The output keeps the input order.
        for (Topic eachTopic : topics) {
            jsonArray.put(Topic.jsonFromTopic(eachTopic));
        }
        return jsonArray;
    }
}
