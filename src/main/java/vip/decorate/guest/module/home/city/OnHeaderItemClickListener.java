/*
 * Callbacks for taps in the location header and the hot-city header.
 */
package vip.decorate.guest.module.home.city;

public interface OnHeaderItemClickListener<T>{
    void onItemLocationClick(T data);
    void onItemHotClick(T data);
}
