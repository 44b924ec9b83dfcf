/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.jalmetix.download;

class EmptyStubA {
}
