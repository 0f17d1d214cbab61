/*
 * Stateless, empty event type that CommonUtils.postEvent posts on the default EventBus.
 */
package model;

public class Event {
}
