/*
 * Common Serializable parent for the data beans; it adds no fields of its own.
 */
package cn.seldetix.app.bean;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = -1653014188878954360L;

}
