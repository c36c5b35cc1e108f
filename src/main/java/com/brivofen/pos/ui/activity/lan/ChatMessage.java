package com.brivofen.pos.ui.activity.lan;

/**
 * Item with public itemId and message, turned into JSON in batches by ChatRoomSendTask.
 */
public final class ChatMessage
{
  final ChatRoomActivity activity;
  public String itemId;
  public String message;

  public ChatMessage(ChatRoomActivity activity, String itemId, String message)
  {
    this.activity = activity;
    this.itemId = itemId;
    this.message = message;
  }
}
