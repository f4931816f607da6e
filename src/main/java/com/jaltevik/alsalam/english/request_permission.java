/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.jaltevik.alsalam.english;

public class request_permission {

}
