// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdkConfiguration): carries no settings.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
