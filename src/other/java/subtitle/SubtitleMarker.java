/*
 * Empty interface with no methods, usable only as a type marker.
 */
package subtitle;

public interface SubtitleMarker {

}
