/*
 * Declares an empty package-private class with no members.
 */
package ads.bridge;

final class Placeholder {
}
