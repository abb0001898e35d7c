/*
 * Integer message codes for share requests. Each request code pairs with a reply code that shares
 * its third byte and differs only in the low byte; ORDER is the common base with both low bytes
 * zero.
 */
package com.dalrilix.share;

public interface ShareFlags {

	int ORDER = 0x08010000;

	int LOGIN = 0x08010101;

	int LOGIN_REPLY = 0x08010104;

	int CHANGE_DIRECTORY = 0x08010201;

	int CHANGE_DIRECTORY_REPLY = 0x08010204;

	int LIST_FILES = 0x08010301;

	int LIST_FILES_REPLY = 0x08010302;

	int UPLOAD = 0x08010401;

	int UPLOAD_REPLY = 0x08010402;

	int DOWNLOAD = 0x08010501;

	int DOWNLOAD_REPLY = 0x08010502;

	int RENAME = 0x08010601;

	int RENAME_REPLY = 0x08010604;

	int DELETE = 0x08010701;

	int DELETE_REPLY = 0x08010704;

}
