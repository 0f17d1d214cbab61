/*
 * Maps a Message to a BaseMessage subclass by its messageType string. Matching is exact and
 * case-sensitive, so "txt" or "Image" gets null just like an unknown type.
 */
package com.vallabex.zdeerhealthy.im.bean;

import com.vallabex.zdeerhealthy.im.bean.message.BaseMessage;
import com.vallabex.zdeerhealthy.im.bean.message.ImageMessage;
import com.vallabex.zdeerhealthy.im.bean.message.TextMessage;
import com.vallabex.zdeerhealthy.im.bean.message.VideoMessage;
import com.vallabex.zdeerhealthy.im.bean.message.VoiceMessage;

/**
 * Picks the bubble renderer for a message by its messageType.
 */
public class MessageFactory {

    /**
     * Returns null for a message with no type or a type with no renderer.
     */
    public static BaseMessage getMessage(Message message) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (message.getMessageType() == null) {
            return null;
        }
        switch (message.getMessageType()) {
            case "TXT":
                return new TextMessage(message);
            case "AUDIO":
                return new VoiceMessage(message);
            case "IMAGE":
                return new ImageMessage(message);
            case "VIDEO":
                return new VideoMessage(message);
            default:
                return null;
        }
    }
}
