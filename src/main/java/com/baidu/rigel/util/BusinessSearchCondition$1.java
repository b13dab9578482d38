package com.baidu.rigel.util;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class BusinessSearchCondition$1 {
}
