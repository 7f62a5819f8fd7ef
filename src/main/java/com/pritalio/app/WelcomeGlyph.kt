/*
 * Fixed set of five glyph constants, ordered by declaration from Bulb to Pin.
 */
package com.pritalio.app

enum class WelcomeGlyph { Bulb, Book, Pen, Sprout, Pin }
