/*
 * Declares an empty class with no fields or methods.
 */
package cn.calronia.testad.test;

public class TestSplash {

}
