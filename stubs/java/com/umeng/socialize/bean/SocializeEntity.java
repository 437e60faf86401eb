// Stand-in for the Umeng social share SDK: the shared item a share result refers to.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
