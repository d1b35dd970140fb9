<?xml version="1.0" encoding="UTF-8"?>
<!-- feed of the slide server stand-in (stubs/evokefeed/feedserver.java): the prize-giving -->
<beam type="ceremony" lchange="ceremony-1">
	<info>
		<item><title>pc demo</title>
			<entry place="1" points="230" artist="group one">first light</entry>
			<entry place="2" points="180" artist="group two">second sight</entry>
			<entry place="3" points="95" artist="group three">third wave</entry>
			<entry place="4" points="40" artist="group four">fourth wall</entry>
		</item>
		<item><title>music</title>
			<entry place="1" points="120" artist="artist one">tune one</entry>
			<entry place="2" points="110" artist="artist two">tune two</entry>
			<entry place="3" points="60" artist="artist three">tune three</entry>
		</item>
	</info>
</beam>
