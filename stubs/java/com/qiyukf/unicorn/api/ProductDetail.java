// Stand-in for the Qiyu (unicorn) customer-service SDK: a product shown in a consultation.
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
