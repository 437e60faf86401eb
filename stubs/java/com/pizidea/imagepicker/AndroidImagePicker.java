package com.pizidea.imagepicker;

/**
 * The image picker's shared state: its selection mode.
 */
public class AndroidImagePicker {

	private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();

	private int selectMode;

	public static AndroidImagePicker getInstance() {
		return INSTANCE;
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}
}
