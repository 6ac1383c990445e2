/*
 * Holds the position and text of a guide entry shown inside the list.
 */
package com.zenvolio.app.entity;

/**
 * 列表中的引导项
 */
public final class SayGuideEntity {
	/** 插入的位置，小于0不显示 */
	public int position;
	public String content;
}
