// Stand-in for the yintong pay SDK: the pay request its query and pay tasks are built from.
package com.yintong.secure.model;

public class f {
}
