/*
 * Shared string keys naming the sale and shifen data sets.
 */
package com.baidu.rigel.sale.tinyse.constant;

public class TinyseConstant 
{
	public static final String SALE_DATA = "sale";
	
	public static final String SHIFEN_DATA = "shifen";
}
