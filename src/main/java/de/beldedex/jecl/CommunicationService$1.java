/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.beldedex.jecl;

class CommunicationService$1{
}
