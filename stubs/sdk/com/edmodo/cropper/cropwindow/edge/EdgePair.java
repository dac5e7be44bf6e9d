/* Stand-in for the cropper library's EdgePair: the (up to) two edges a handle moves, first the one nearest the touch. */
package com.edmodo.cropper.cropwindow.edge;

public class EdgePair {

    /** The edge moved first; null for none. */
    public Edge first;
    /** The edge moved second; null for none. */
    public Edge second;

    public EdgePair(Edge first, Edge second) {
        this.first = first;
        this.second = second;
    }
}
