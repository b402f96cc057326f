// Stand-in for the host's parameters of a check run; the checks here take none.
package com.e1c.g5.v8.dt.check;

public interface ICheckParameters
{
}
