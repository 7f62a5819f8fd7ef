/*
 * An Exception subtype that carries only a message, so callers can catch it separately.
 */
package com.pritalio.app

class ApiException(message: String) : Exception(message)
