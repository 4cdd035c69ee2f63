/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.taltator.kidsphoneapp.utility;

public class soundAnimal {
}
