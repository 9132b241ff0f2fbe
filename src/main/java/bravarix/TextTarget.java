/*
 * Names where a formatted text goes; the toolbar is the only target.
 */
package bravarix;

enum TextTarget {
    toolBar
}
