// Stand-in for the maker's AB-test SDK: the entrance a config request is made from.
package com.sdk.abtest;

public enum AbTestEntrance {
    Main
}
