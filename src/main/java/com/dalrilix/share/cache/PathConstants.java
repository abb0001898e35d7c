package com.dalrilix.share.cache;

import java.io.File;

/**
 * Default file path settings
 * 
 * 
 */
public interface PathConstants {

	/**
	 * 分隔符
	 */
	public static final String SEPARATOR = File.separator;

	/**
	 * 共享目录
	 */
	public static final String SHARE_DIR = "Share" + SEPARATOR;

	/**
	 * 文件名各部分之间的分隔符
	 */
	public static final String UNDERSCORE = "_";

}
