/*
 * Declares an empty final class whose body holds no fields or methods.
 */
package vip.decorate.guest.utils;

public final class BadgeInit {
}
