/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.baidu.rigel.sale.callout.shifencustwhitelist.dao.impl;

class ShifenCustWhitelistDaoImpl$1 {
}
