package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class Version {

    final int[] _versionValues;

    /**
     * must be a string like 4.0.1.0 note that the values MUST be less than
     * 2^31-1 while there is technically no limit on number of elements in the
     * com.pridebex.jalsalin.utils.Version string there is for practical purposes.
     */
    public Version( String versionString ) {
        _versionValues = parseString( versionString );
    }

    /**
     * Copy contructor
     */
    public Version( final Version previousVersion ) {
        // Clones the array, so changes to one copy never reach the other.
        _versionValues = previousVersion._versionValues.clone();
    }

    public boolean isValid() {
        return _versionValues != null;
    }

    public boolean isEqual( final Version version2 ) {
        // Because difference pads with zeros, "4.0" and "4.0.0" are equal.
        int[] diff = difference( _versionValues, version2._versionValues );
        for ( int d : diff ) {
            if ( d != 0 ) {
                return false;
            }
        }
        return true;
    }

    public boolean isGreaterThan( final Version version2 ) {
        int[] diffValues = difference( _versionValues, version2._versionValues );
        // The first non-zero difference decides; for example 4.0.1 against 4.1 gives [0, -1, 1],
        // so the -1 makes this false.
        for ( int v : diffValues ) {
            if ( v > 0 ) {
                return true;
            } else if ( v < 0 ) {
                return false;
            }
        }
        // All differences are zero, so the versions are equal and this returns false.
        return false;
    }

    public boolean isLessThan( final Version version2 ) {
        int[] diffValues = difference( _versionValues, version2._versionValues );
        for ( int v : diffValues ) {
            if ( v < 0 ) {
                return true;
            } else if ( v > 0 ) {
                return false;
            }
        }
        return false;
    }

    private static int[] difference( int[] version1, int[] version2 ) {
        // The result has the length of the longer array; positions past the end of the shorter one
        // count as 0.
        int minSize = version1.length > version2.length ? version1.length
                : version2.length;

        int[] diff = new int[minSize];

        for ( int i = 0; i < minSize; i++ ) {
            diff[i] = ( i < version1.length ? version1[i] : 0 )
                    - ( i < version2.length ? version2[i] : 0 );
        }
        return diff;
    }

    /**
     * Returns the index of the first dot, or the string length when there is none, so the last
     * piece runs to the end.
     */
    private static int separatorIndex( String string ) {

        int length = string.length();

        int dotIndex = string.indexOf( '.' );
        if ( dotIndex >= 0 && dotIndex < length ) {
            return dotIndex;
        } else {
            return length;
        }
    }

    private static int[] parseString( String string ) {

        List<Integer> list = new ArrayList<Integer>();

        String version = string;
        // Takes one piece before each dot and then cuts it off; for "4.0.1" the pieces are "4",
        // "0" and "1".
        while ( version.length() != 0 ) {
            int separatorIndex = separatorIndex( version );
            String piece = version.substring( 0, separatorIndex );

            try {
                Integer value = new Integer( piece );
                list.add( value );
            }
            catch ( NumberFormatException ex ) {
                Log.e(
                        "Version",
                        String.format( "Number format exception while parsing: \"%s\"", piece ) );
            }

            // A trailing dot leaves an empty remainder, which ends the loop; an empty input gives
            // an empty array.
            if ( separatorIndex < version.length() ) {
                version = version.substring( separatorIndex + 1 );
            } else {
                break;
            }
        }

        int[] versionValues = new int[list.size()];

        for ( int i = 0; i < list.size(); i++ ) {
            versionValues[i] = list.get( i );
        }

        return versionValues;
    }
}
