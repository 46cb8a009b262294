// Stand-in for the AdTiming mediation SDK, an ad service that no registry serves: the placement scene an ad event
// belongs to; the bridges only pass it along.
package com.adtiming.mediationsdk.utils.model;

public class Scene {
}
