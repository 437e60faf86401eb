package com.pizidea.imagepicker.bean;

/**
 * A picked image.
 */
public class ImageItem {

	public String path;
}
