// Stand-in for the forum service: the common type of the service's API objects.
package com.mob.bbssdk;

public interface API {
}
