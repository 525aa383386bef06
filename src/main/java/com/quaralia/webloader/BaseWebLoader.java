package com.quaralia.webloader;

public class BaseWebLoader extends EJSBaseActivity {
}
