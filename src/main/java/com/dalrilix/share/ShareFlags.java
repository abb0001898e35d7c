package com.dalrilix.share;

/**
 * All flag codes share the high half 0x0801; only the low half differs between flags.
 */
public interface ShareFlags {

	int FLAG_1 = 0x08010000;

	int FLAG_2 = 0x08010101;

	int FLAG_3 = 0x08010104;

	int FLAG_4 = 0x08010201;

	int FLAG_5 = 0x08010204;

	int FLAG_6 = 0x08010301;

	int FLAG_7 = 0x08010302;

	int FLAG_8 = 0x08010401;

	int FLAG_9 = 0x08010402;

	int FLAG_10 = 0x08010501;

	int FLAG_11 = 0x08010502;

	int FLAG_12 = 0x08010601;

	int FLAG_13 = 0x08010604;

	int FLAG_14 = 0x08010701;

	int FLAG_15 = 0x08010704;

}
