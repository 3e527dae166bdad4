package de.beldedex.jecl;

/** an extending class (argument) must export methods to insert and convert
 * its specific data from within a given byte array to the adequate native argument.
**/
public interface GenericArgument {

    public int convert(byte[] buffer, int index);

    public int insert(byte[] buffer, int index);

}
