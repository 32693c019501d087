package com.welbelix.touxiangdashi;

/**
 * Empty type with no fields or behaviour.
 */
public class EmojiInfo {
}
