// Stand-in for the host: the system idle service, only named in the bindings.
package com._1c.g5.v8.activitytracking.core;

public interface ISystemIdleService
{
}
